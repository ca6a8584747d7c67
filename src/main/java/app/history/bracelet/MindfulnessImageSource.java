/*
 * Immutable holder for an image URL, compared by urlString value; urlString must be non-null
 * because equals and hashCode dereference it.
 */
package app.history.bracelet;

public final class MindfulnessImageSource {
  public final String urlString;

  public MindfulnessImageSource(String urlString) {
    this.urlString = urlString;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof MindfulnessImageSource && this.urlString
          .equals(((MindfulnessImageSource) other).urlString);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int urlHash = this.urlString.hashCode();
    // For example the URL "a" (hash 97) hashes to 3007.
    return 0 + (urlHash * 31);
  }

  @Override
  public String toString() {
    return "MindfulnessImageSource(urlString=" + this.urlString + ", assetName=null)";
  }
}
