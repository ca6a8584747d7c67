/*
 * Holds a record of nine fields: an int version, a float scale, an int count and six strings such
 * as title and url. Method b writes them to a CodedOutputStream by field number, 1 through 9, and
 * getSerializedSize must agree with b field by field because both skip the same defaults.
 * getSerializedSize and hashCode both store their result in the instance after the first call.
 * equals and hashCode read the strings through the getters and compare the float by its bit
 * pattern. toBuilder gives a TemplateConsumeResultBuilder and merges into it only when the message
 * is not the default instance.
 */
package apm.proto;

import inthash.IntHashStep;
import java.io.IOException;
import valuehash.ValueHashStep;

public final class TrackInfo extends com.google.protobuf.GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
    /**
     * Built by the no-argument constructor, so its numbers are 0 and its strings "". toBuilder and
     * newBuilderForType recognise it by identity.
     */
    public static final TrackInfo DEFAULT_INSTANCE = new TrackInfo();
    public static final TrackInfoParser PARSER = new TrackInfoParser();
    public int version_;
    public float scale_;
    public int count_;
    public byte memoizedIsInitialized;
    /**
     * Each string field starts as "" and is returned by its getter whenever it is non-null. The
     * fields are volatile, so a value a getter stores is seen by other threads.
     */
    public volatile String title_;
    public volatile String author_;
    public volatile String source_;
    public volatile String category_;
    public volatile String url_;
    public volatile String description_;

    public TrackInfo() {
        // -1 leaves the initialization result undecided, so the first isInitialized call decides
        // it and stores the answer.
        memoizedIsInitialized = -1;
        title_ = "";
        author_ = "";
        source_ = "";
        category_ = "";
        url_ = "";
        description_ = "";
    }

    @Override
    public final void b(com.google.protobuf.CodedOutputStream output) throws IOException {
        int version = this.version_;
        if (version != 0) {
            output.b0(1, version);
        }
        if (Float.floatToRawIntBits(scale_) != 0) {
            output.R(2, scale_);
        }
        // Each string is guarded by GeneratedMessageV3.g and written with p under its own number:
        // 3 to 7, and 9 for description. count (field 8) sits between url and description to keep
        // the numbers in order.
        if (!com.google.protobuf.GeneratedMessageV3.g(title_)) {
            com.google.protobuf.GeneratedMessageV3.p(output, 3, title_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(author_)) {
            com.google.protobuf.GeneratedMessageV3.p(output, 4, author_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(source_)) {
            com.google.protobuf.GeneratedMessageV3.p(output, 5, source_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(category_)) {
            com.google.protobuf.GeneratedMessageV3.p(output, 6, category_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(url_)) {
            com.google.protobuf.GeneratedMessageV3.p(output, 7, url_);
        }
        int count = this.count_;
        if (count != 0) {
            output.S(8, count);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(description_)) {
            com.google.protobuf.GeneratedMessageV3.p(output, 9, description_);
        }
        c.b(output);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TrackInfo)) {
            return super.equals(o);
        }
        TrackInfo other = (TrackInfo) o;
        if (version_ != other.version_) {
            return false;
        }
        if (Float.floatToIntBits(scale_) != Float.floatToIntBits(other.scale_)) {
            return false;
        }
        if (!getTitle().equals(other.getTitle())) {
            return false;
        }
        if (!getAuthor().equals(other.getAuthor())) {
            return false;
        }
        if (!getSource().equals(other.getSource())) {
            return false;
        }
        if (!getCategory().equals(other.getCategory())) {
            return false;
        }
        if (!getUrl().equals(other.getUrl())) {
            return false;
        }
        if (count_ != other.count_) {
            return false;
        }
        if (!getDescription().equals(other.getDescription())) {
            return false;
        }
        if (!c.equals(other.c)) {
            return false;
        }
        return true;
    }

    @Override
    public final com.google.protobuf.Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.b_3;
        if (memoized != -1) {
            return memoized;
        }
        int version = this.version_;
        int result;
        if (version != 0) {
            result = com.google.protobuf.CodedOutputStream.A(1, version);
        } else {
            result = 0;
        }
        if (Float.floatToRawIntBits(scale_) != 0) {
            result += com.google.protobuf.CodedOutputStream.t(2);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(title_)) {
            result += com.google.protobuf.GeneratedMessageV3.j(3, title_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(author_)) {
            result += com.google.protobuf.GeneratedMessageV3.j(4, author_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(source_)) {
            result += com.google.protobuf.GeneratedMessageV3.j(5, source_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(this.category_)) {
            result += com.google.protobuf.GeneratedMessageV3.j(6, this.category_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(url_)) {
            result += com.google.protobuf.GeneratedMessageV3.j(7, url_);
        }
        int count = this.count_;
        if (count != 0) {
            result += com.google.protobuf.CodedOutputStream.u(8, count);
        }
        // description is the last field summed; the size of c is added on the return line before
        // the total is stored.
        int total = !com.google.protobuf.GeneratedMessageV3.g(description_) ? result + com.google.protobuf.GeneratedMessageV3.j(9, description_) : result;
        return this.b_3 = c.getSerializedSize() + total;
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
        return c;
    }

    @Override
    public final int hashCode() {
        int memoized = this.a;
        if (memoized != 0) {
            return memoized;
        }
        int hash = IntHashStep.combine(ValueHashStep.combineObject(ProtoDescriptors.trackInfoDescriptor, 779, 37, 1, 53), this.version_, 37, 2, 53);
        int scaleHash = ValueHashStep.combineFloat(scale_, hash, 37, 3, 53);
        int titleHash = ((getTitle().hashCode() + scaleHash) * 37 + 4) * 53;
        int authorHash = ((getAuthor().hashCode() + titleHash) * 37 + 5) * 53;
        int sourceHash = ((getSource().hashCode() + authorHash) * 37 + 6) * 53;
        int categoryHash = ((getCategory().hashCode() + sourceHash) * 37 + 7) * 53;
        int countHash = IntHashStep.combine(((getUrl().hashCode() + categoryHash) * 37 + 8) * 53, count_, 37, 9, 53);
        // description is the last field, so its step multiplies by 29 and adds no field number.
        // this.c.a.hashCode() is then added before the result is stored.
        int descriptionHash = (getDescription().hashCode() + countHash) * 29;
        return this.a = this.c.a.hashCode() + descriptionHash;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable m() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.trackInfoFieldAccessorTable;
        table.c(TrackInfo.class, TemplateConsumeResultBuilder.class);
        return table;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder n(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        TemplateConsumeResultBuilder builder = new TemplateConsumeResultBuilder(parent);
        builder.title_ = "";
        builder.author_ = "";
        builder.source_ = "";
        builder.category_ = "";
        builder.url_ = "";
        builder.description_ = "";
        return builder;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final String getTitle() {
        // Returns the field whenever it is non-null. The five getters below use the same pattern
        // on their own fields.
        String title = this.title_;
        if (title != null) {
            return title;
        }
        return this.title_ = ((com.google.protobuf.ByteString) (Object) title).h();
    }

    public final String getAuthor() {
        String author = this.author_;
        if (author != null) {
            return author;
        }
        return this.author_ = ((com.google.protobuf.ByteString) (Object) author).h();
    }

    public final String getSource() {
        String source = source_;
        if (source != null) {
            return source;
        }
        return source_ = ((com.google.protobuf.ByteString) (Object) source).h();
    }

    public final String getCategory() {
        String category = this.category_;
        if (category != null) {
            return category;
        }
        return this.category_ = ((com.google.protobuf.ByteString) (Object) category).h();
    }

    public final String getUrl() {
        String url = this.url_;
        if (url != null) {
            return url;
        }
        return this.url_ = ((com.google.protobuf.ByteString) (Object) url).h();
    }

    public final String getDescription() {
        String description = this.description_;
        if (description != null) {
            return description;
        }
        return this.description_ = ((com.google.protobuf.ByteString) (Object) description).h();
    }

    @Override
    public final TemplateConsumeResultBuilder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new TemplateConsumeResultBuilder();
        }
        TemplateConsumeResultBuilder builder = new TemplateConsumeResultBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    public TrackInfo(com.google.protobuf.GeneratedMessageV3.Builder builder) {
        super(builder);
    }
}
