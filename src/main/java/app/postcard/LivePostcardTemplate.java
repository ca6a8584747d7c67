/*
 * Immutable description of one live postcard template: id, display name, cover and preview URLs,
 * version, variant id and an int weight. toString, hashCode and equals cover all seven fields.
 * toString and hashCode also report an enabled flag that is always true and has no field. Every
 * String field is dereferenced in hashCode and equals, so a null one makes them throw
 * NullPointerException.
 */
package app.postcard;

/**
 * 实况明信片模板。
 */
public final class LivePostcardTemplate {
    /**
     * Weight is the last constructor argument but is printed and hashed right after coverUrl, so
     * match arguments by name, not by position.
     */
    public LivePostcardTemplate(String templateId, String name, String coverUrl, String version,
                                String variantId, String previewUrl, int weight) {
        this.templateId = templateId;
        this.name = name;
        this.coverUrl = coverUrl;
        this.weight = weight;
        this.version = version;
        this.variantId = variantId;
        this.previewUrl = previewUrl;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LivePostcardTemplate(templateId=");
        builder.append(templateId);
        builder.append(", name=");
        builder.append(name);
        builder.append(", coverUrl=");
        builder.append(coverUrl);
        builder.append(", enabled=true");
        builder.append(", weight=");
        builder.append(weight);
        builder.append(", version=");
        builder.append(version);
        builder.append(", variantId=");
        builder.append(variantId);
        builder.append(", previewUrl=");
        builder.append(previewUrl);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        int hashCode = templateId.hashCode();
        int result = hashCode * 31 + name.hashCode();
        // The constant true (hash 1231) stands in for the enabled flag: it adds one multiply-by-31
        // step but never tells two templates apart.
        result = (result * 31 + coverUrl.hashCode()) * 31 + Boolean.hashCode(true);
        // Weight is added raw, so a weight of 3 contributes exactly 3 before the next multiply.
        result = (result * 31) + weight;
        result = (result * 31) + version.hashCode();
        result = (result * 31) + variantId.hashCode();
        return (result * 31) + previewUrl.hashCode();

    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LivePostcardTemplate)) {
            return false;
        }
        // Fields are compared in hashing order; the enabled flag is skipped because it is true on
        // both sides.
        if (!templateId.equals(((LivePostcardTemplate) o).templateId)) {
            return false;
        }
        if (!name.equals(((LivePostcardTemplate) o).name)) {
            return false;
        }
        if (!coverUrl.equals(((LivePostcardTemplate) o).coverUrl)) {
            return false;
        }
        if (weight != ((LivePostcardTemplate) o).weight) {
            return false;
        }
        if (!version.equals(((LivePostcardTemplate) o).version)) {
            return false;
        }
        if (!variantId.equals(((LivePostcardTemplate) o).variantId)) {
            return false;
        }
        if (!previewUrl.equals(((LivePostcardTemplate) o).previewUrl)) {
            return false;
        }
        return true;
    }

    public final String templateId;
    public final String name;
    public final String coverUrl;
    public final int weight;
    public final String version;
    public final String variantId;
    public final String previewUrl;
}
