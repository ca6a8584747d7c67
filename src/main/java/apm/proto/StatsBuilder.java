/*
 * Accumulates ten values (two ints, two floats, two longs, two doubles and two tag strings) and
 * turns them into MixedRecord instances. Values arrive through a field-by-field merge from another
 * MixedRecord, through parsing a CodedInputStream into a fresh record that is then merged, or
 * through inherited reflective setters. g() copies every field into a new record. A merge copies
 * numbers only when non-zero and strings only when non-empty, so defaults in the source never
 * clear the builder. build() and f() call g() and then reject a record whose isInitialized() is
 * false.
 */
package apm.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Message;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class StatsBuilder extends GeneratedMessageV3.Builder {
   public int count_;
   public float weight_;
   public long startTime_;
   public long endTime_;
   public double latitude_;
   public int level_;
   public double longitude_;
   public float altitude_;
   public String tagName_;
   public String tagValue_;

   public StatsBuilder() {
      super(null);
      this.tagName_ = "";
      this.tagValue_ = "";
      // Reads the default instance; the value itself is not used.
      MixedRecord defaultInstance = MixedRecord.DEFAULT_INSTANCE;
   }

   public StatsBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
   }

   @Override
   public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
      this.d = unknownFields;
      this.z();
      return this;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return DataProto.mixedRecordDescriptor;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable w() {
      // Before it is returned, the DataProto table is given the MixedRecord and StatsBuilder
      // classes, on every call.
      GeneratedMessageV3.FieldAccessorTable table = DataProto.mixedRecordTable;
      table.c(MixedRecord.class, StatsBuilder.class);
      return table;
   }

   public final void clear() {
      // After the inherited s(), all ten fields go back to zero or empty, which is the state of a
      // new no-argument builder.
      super.s();
      this.count_ = 0;
      this.weight_ = 0.0F;
      this.startTime_ = 0L;
      this.endTime_ = 0L;
      this.latitude_ = 0.0D;
      this.level_ = 0;
      this.longitude_ = 0.0D;
      this.altitude_ = 0.0F;
      this.tagName_ = "";
      this.tagValue_ = "";
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return MixedRecord.DEFAULT_INSTANCE;
   }

   @Override
   public final MessageLite build() {
      // build() and f() are the same: they take the record from g() and throw the exception built
      // by AbstractMessage.Builder.o if it is not initialized.
      MixedRecord built = this.g();
      if (!built.isInitialized()) {
         throw AbstractMessage.Builder.o(built);
      }
      return built;
   }

   @Override
   public final Message f() {
      MixedRecord built = this.g();
      if (!built.isInitialized()) {
         throw AbstractMessage.Builder.o(built);
      }
      return built;
   }

   @Override
   public final MixedRecord g() {
      // Primitives are copied by value and strings by reference. Either way, later changes to the
      // builder leave the returned record as it is.
      MixedRecord built = new MixedRecord(this);
      // This is reset to -1 so that the new record evaluates its initialization state afresh.
      built.memoizedIsInitialized = -1;
      built.count_ = this.count_;
      built.weight_ = this.weight_;
      built.startTime_ = this.startTime_;
      built.endTime_ = this.endTime_;
      built.latitude_ = this.latitude_;
      built.level_ = this.level_;
      built.longitude_ = this.longitude_;
      built.altitude_ = this.altitude_;
      built.tagName_ = this.tagName_;
      built.tagValue_ = this.tagValue_;
      // y() comes after every field has been copied.
      this.y();
      return built;
   }

   @Override
   public final Object clone() {
      // The inherited t() makes the copy, and the cast only narrows its type.
      return (StatsBuilder) this.t();
   }

   @Override
   public final AbstractMessage.Builder e(Descriptors.FieldDescriptor field, Object value) {
      this.r(field, value);
      return this;
   }

   @Override
   public final AbstractMessage.Builder q(UnknownFieldSet unknownFields) {
      this.d = unknownFields;
      this.z();
      return this;
   }

   @Override
   public final AbstractMessage.Builder m(UnknownFieldSet unknownFields) {
      return (StatsBuilder) this.x(unknownFields);
   }

   @Override
   public final AbstractMessage.Builder p(Descriptors.FieldDescriptor field, Object value) {
      this.A(field, value);
      return this;
   }

   @Override
   public final AbstractMessage.Builder k(Message message) {
      if (message instanceof MixedRecord) {
         this.mergeFrom((MixedRecord) message);
         return this;
      } else {
         super.l(message);
         return this;
      }
   }

   @Override
   public final void l(Message message) {
      if (message instanceof MixedRecord) {
         this.mergeFrom((MixedRecord) message);
         return;
      }
      super.l(message);
   }

   public final void mergeFrom(MixedRecord other) {
      // If other is the shared default instance, the merge returns immediately.
      if (other == MixedRecord.DEFAULT_INSTANCE) {
         return;
      } else {
         if (other.count_ != 0) {
            this.count_ = other.count_;
            this.z();
         }

         if (other.weight_ != 0.0F) {
            this.weight_ = other.weight_;
            this.z();
         }

         // Longs follow the zero-means-unset rule. For example, a builder holding 100 keeps 100
         // when merged with a startTime_ of 0L, and takes 250 when merged with 250.
         if (other.startTime_ != 0L) {
            this.startTime_ = other.startTime_;
            this.z();
         }

         if (other.endTime_ != 0L) {
            this.endTime_ = other.endTime_;
            this.z();
         }

         // Because the test uses == against 0.0D, -0.0 counts as unset and is skipped, while NaN
         // is copied. The same applies to longitude_.
         if (other.latitude_ != 0.0D) {
            this.latitude_ = other.latitude_;
            this.z();
         }

         if (other.level_ != 0) {
            this.level_ = other.level_;
            this.z();
         }

         if (other.longitude_ != 0.0D) {
            this.longitude_ = other.longitude_;
            this.z();
         }

         // The float altitude uses the same test, so -0.0F is not copied.
         if (other.altitude_ != 0.0F) {
            this.altitude_ = other.altitude_;
            this.z();
         }

         // Emptiness is tested through the getter, but the raw tagName_ field is copied. An empty
         // incoming tag leaves the current value in place.
         if (!other.getTagName().isEmpty()) {
            this.tagName_ = other.tagName_;
            this.z();
         }

         if (!other.getTagValue().isEmpty()) {
            this.tagValue_ = other.tagValue_;
            this.z();
         }

         // After all ten checks, other.c is passed to x, and then z() runs once more.
         this.x(other.c);
         this.z();
      }
   }

   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      // Parsing into a separate record keeps the builder unchanged until mergeFrom applies the
      // result, or applies the partial result after a parse error.
      try {
         MixedRecord partial = null;
         MixedRecord parsed;
         try {
            try {
               parsed = (MixedRecord) MixedRecord.PARSER.a(input, registry);
            } catch (InvalidProtocolBufferException ex) {
               // Only InvalidProtocolBufferException exposes the unfinished record. The exception
               // returned by unwrapIOException is thrown in its place.
               partial = (MixedRecord) ex.getUnfinishedMessage();
               throw ex.unwrapIOException();
            }
         } catch (Throwable ex) {
            // partial stays null for other failures, so the builder is left untouched before the
            // rethrow.
            if (partial != null) {
               this.mergeFrom(partial);
            }
            throw ex;
         }
         this.mergeFrom(parsed);
      } catch (Throwable undeclared$) {
         // Through rethrow$, a checked exception leaves this method even though it declares no
         // throws clause.
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public final Message.Builder c(CodedInputStream input, ExtensionRegistryLite registry) {
      // c and j_3 share mergeFromStream and differ only in their declared return type.
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final AbstractMessage.Builder j_3(CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The unchecked, erased cast throws the same exception object unchanged.
      throw (T) thrown;
   }
}
