/*
 * Immutable value pair of two flags, preview and personalized. Structural equals, hashCode and
 * toString make instances with the same flags interchangeable as keys or in comparisons.
 */
package com.soltarex.somo.feature.chat.personalized;

public final class PersonalizedMetadata {
    public final boolean personalized;
    public final boolean preview;

    /**
     * The parameter order is preview first, then personalized, which is not the order the fields
     * are declared in. Callers passing positional booleans must follow the constructor.
     */
    public PersonalizedMetadata(boolean preview, boolean personalized) {
        this.preview = preview;
        this.personalized = personalized;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonalizedMetadata)) {
            return false;
        }
        PersonalizedMetadata personalizedMetadata = (PersonalizedMetadata) obj;
        return this.preview == personalizedMetadata.preview && this.personalized == personalizedMetadata.personalized;
    }

    public final int hashCode() {
        // Computed as 31 * hash(preview) + hash(personalized). With both flags true this is 1231 *
        // 31 + 1231 = 39392.
        return Boolean.hashCode(this.personalized) + (Boolean.hashCode(this.preview) * 31);
    }

    public final String toString() {
        return "Metadata(preview=" + this.preview + ", personalized=" + this.personalized + ")";
    }
}
