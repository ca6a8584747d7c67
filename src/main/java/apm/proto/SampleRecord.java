/*
 * Message holding an int code, a float ratio, an int level and a text label, with hand-written
 * wire output, size calculation, equality and hashing. The serialized size and the hash are each
 * computed once and then cached in inherited fields. The write and size methods follow the same
 * rule: a field counts only when it differs from its default. toBuilder() creates a
 * RemixComposeFailBuilder and merges this record's values into it, except for the shared default
 * instance, which gets an empty builder.
 */
package apm.proto;

import java.io.IOException;

import hashing.IntHash;
import hashvalues.ValueHash;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;

public final class SampleRecord extends GeneratedMessageV3 implements MessageOrBuilder {
   /**
    * This shared all-default record is what toBuilder() compares against and newBuilderForType()
    * starts from.
    */
   public static final SampleRecord DEFAULT_INSTANCE = new SampleRecord();
   public static final SampleRecordMessageParser PARSER = new SampleRecordMessageParser();
   public volatile String label;
   public int code;
   public int level;
   public float ratio;
   /**
    * A value of -1 means not yet evaluated, 1 means true and 0 means false. isInitialized() reads
    * and sets it.
    */
   public byte memoizedIsInitialized;

   public SampleRecord() {
      this.memoizedIsInitialized = -1;
      // Only the no-argument constructor sets label to empty.
      this.label = "";
   }

   public SampleRecord(GeneratedMessageV3.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      return this.c;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable m() {
      GeneratedMessageV3.FieldAccessorTable table = DataProto.sampleRecordTable;
      table.c(SampleRecord.class, RemixComposeFailBuilder.class);
      return table;
   }

   public final String getLabel() {
      // The field may hold bytes instead of text. In that case the result of h() is stored back
      // into label, so the next call takes the first branch.
      Object current = this.label;
      if (current instanceof String) {
         return (String) current;
      } else {
         ByteString bytes = (ByteString) current;
         String text = bytes.h();
         return this.label = text;
      }
   }

   @Override
   public final boolean isInitialized() {
      // A cached 1 or 0 is returned as is. For -1, which both constructors set, no field is
      // checked and 1 is stored, so the result is true unless something stored 0 beforehand.
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
         return true;
      } else if (state == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void b(CodedOutputStream output) throws IOException {
      // Fields are written in order of field number, 1 to 4, each only when it is non-default.
      // These tags must match the ones counted in getSerializedSize, or the cached size will
      // disagree with the bytes actually written.
      int codeValue = this.code;
      if (codeValue != 0) {
         output.b0(1, codeValue);
      }

      // The raw bits are tested, so +0.0f is skipped, but -0.0f is written because its sign bit is
      // set.
      if (Float.floatToRawIntBits(this.ratio) != 0) {
         output.R(2, this.ratio);
      }

      int levelValue = this.level;
      if (levelValue != 0) {
         output.S(3, levelValue);
      }

      if (!GeneratedMessageV3.g(this.label)) {
         GeneratedMessageV3.p(output, 4, this.label);
      }

      this.c.b(output);
   }

   @Override
   public final int getSerializedSize() {
      // A value of -1 means not computed. After the first call, the total stays cached in b_3, and
      // later changes to the fields do not update it.
      int memoized = this.b_3;
      if (memoized != -1) {
         return memoized;
      } else {
         int size = 0;
         int value = this.code;
         if (value != 0) {
            size = CodedOutputStream.A(1, value);
         }

         if (Float.floatToRawIntBits(this.ratio) != 0) {
            size += CodedOutputStream.t(2);
         }

         value = this.level;
         if (value != 0) {
            size += CodedOutputStream.u(3, value);
         }

         if (!GeneratedMessageV3.g(this.label)) {
            size += GeneratedMessageV3.j(4, this.label);
         }

         // value is reused here for the final total, which adds c's own serialized size.
         value = size + this.c.getSerializedSize();
         this.b_3 = value;
         return value;
      }
   }

   @Override
   public final boolean equals(Object other) {
      // An argument that is not a SampleRecord is left to the superclass comparison.
      if (other == this) {
         return true;
      } else if (!(other instanceof SampleRecord)) {
         return super.equals(other);
      } else {
         SampleRecord record = (SampleRecord) other;
         if (this.code != record.code) {
            return false;
         } else if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(record.ratio)) {
            return false;
         } else if (this.level != record.level) {
            return false;
         } else {
            if (!this.getLabel().equals(record.getLabel())) {
               return false;
            }

            return !this.c.equals(record.c) ? false : true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Zero marks that no hash is cached, so a record whose hash comes out as exactly 0
      // recomputes it on every call.
      int memoized = this.a;
      if (memoized != 0) {
         return memoized;
      } else {
         // Field-by-field hash: 37 * hash + field number, then 53 * hash + value.
         int hash = IntHash.combine(ValueHash.combineDescriptor(DataProto.sampleRecordDescriptor, 779, 37, 1, 53), this.code, 37, 2, 53);
         int hashWithLevel = IntHash.combine(ValueHash.combineFloat(this.ratio, hash, 37, 3, 53), this.level, 37, 4, 53);
         // For example, with a level-stage hash of 10 and a label hash of 5, this gives (5 + 10) *
         // 29 = 435. Int arithmetic wraps on overflow.
         int hashWithLabel = (this.getLabel().hashCode() + hashWithLevel) * 29;
         return this.a = this.c.a.hashCode() + hashWithLabel;
      }
   }

   @Override
   public final AbstractMessage.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final RemixComposeFailBuilder toBuilder() {
      // The default instance skips the merge, because all of its fields already hold default
      // values.
      if (this == DEFAULT_INSTANCE) {
         return new RemixComposeFailBuilder();
      }
      RemixComposeFailBuilder builder = new RemixComposeFailBuilder();
      builder.mergeFrom(this);
      return builder;
   }

   @Override
   public final AbstractMessage.Builder n(GeneratedMessageV3.BuilderParent parent) {
      RemixComposeFailBuilder builder = new RemixComposeFailBuilder(parent);
      // A builder attached to a parent has its label set to empty explicitly after construction.
      builder.label_ = "";
      return builder;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }
}
