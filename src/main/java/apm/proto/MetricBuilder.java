/*
 * Holds four scalar values (an int count, a float weight, a double ratio and an int level) and
 * turns them into DoubleRecord instances. Values come in three ways: a field-by-field merge from
 * another DoubleRecord, parsing a CodedInputStream into a fresh record and merging that, or the
 * reflective setters inherited from the base builder. g() then copies the four fields into a new
 * record. A merge overwrites a field only when the incoming value is non-zero, so after several
 * merges each field holds the last non-zero value seen. build() and f() both go through g() and
 * add an initialization check.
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

public final class MetricBuilder extends GeneratedMessageV3.Builder {
   /**
    * All four fields start at Java's zero defaults, and clear() returns them there.
    */
   public int count_;
   public float weight_;
   public double ratio_;
   public int level_;

   public MetricBuilder() {
      super(null);
      // Reads the default instance; the value itself is not used.
      DoubleRecord defaultInstance = DoubleRecord.DEFAULT_INSTANCE;
   }

   public MetricBuilder(GeneratedMessageV3.BuilderParent parent) {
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
      return DataProto.doubleRecordDescriptor;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable w() {
      // The shared table from DataProto is given this record class and builder class on every
      // call, and is then returned.
      GeneratedMessageV3.FieldAccessorTable table = DataProto.doubleRecordTable;
      table.c(DoubleRecord.class, MetricBuilder.class);
      return table;
   }

   public final void clear() {
      // The inherited s() runs first. The four fields are then reset to the same zero values that
      // a new builder starts with.
      super.s();
      this.count_ = 0;
      this.weight_ = 0.0F;
      this.ratio_ = 0.0D;
      this.level_ = 0;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return DoubleRecord.DEFAULT_INSTANCE;
   }

   @Override
   public final MessageLite build() {
      // build() and f() do the same thing. Each takes an unchecked record from g() and throws the
      // exception produced by AbstractMessage.Builder.o when isInitialized() reports false.
      DoubleRecord built = this.g();
      if (!built.isInitialized()) {
         throw AbstractMessage.Builder.o(built);
      }
      return built;
   }

   @Override
   public final Message f() {
      DoubleRecord built = this.g();
      if (!built.isInitialized()) {
         throw AbstractMessage.Builder.o(built);
      }
      return built;
   }

   @Override
   public final DoubleRecord g() {
      // Every field is a primitive and is copied by value, so later changes to this builder do not
      // reach the returned record.
      DoubleRecord built = new DoubleRecord(this);
      // This is set to -1 so that the new record does not start with a cached initialization
      // result.
      built.memoizedIsInitialized = -1;
      built.count_ = this.count_;
      built.weight_ = this.weight_;
      built.ratio_ = this.ratio_;
      built.level_ = this.level_;
      // y() is called only after all four fields have been copied.
      this.y();
      return built;
   }

   @Override
   public final Object clone() {
      // The copy comes from the inherited t(). The cast only narrows its static type to this
      // builder.
      return (MetricBuilder) this.t();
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
      return (MetricBuilder) this.x(unknownFields);
   }

   @Override
   public final AbstractMessage.Builder p(Descriptors.FieldDescriptor field, Object value) {
      this.A(field, value);
      return this;
   }

   @Override
   public final AbstractMessage.Builder k(Message message) {
      if (message instanceof DoubleRecord) {
         this.mergeFrom((DoubleRecord) message);
         return this;
      } else {
         super.l(message);
         return this;
      }
   }

   @Override
   public final void l(Message message) {
      if (message instanceof DoubleRecord) {
         this.mergeFrom((DoubleRecord) message);
         return;
      }
      super.l(message);
   }

   public final void mergeFrom(DoubleRecord other) {
      // This is an identity check. Merging the shared default instance would change no field, so
      // the method returns early. A distinct all-zero record still runs the checks below, but
      // leaves every field unchanged.
      if (other == DoubleRecord.DEFAULT_INSTANCE) {
         return;
      } else {
         // Zero counts as unset, so a zero never overwrites. For example, a builder with count_ 5
         // keeps 5 when merged with a record whose count_ is 0, and takes 7 from one whose count_
         // is 7.
         if (other.count_ != 0) {
            this.count_ = other.count_;
            this.z();
         }

         // In Java, -0.0F == 0.0F, so a negative-zero weight counts as unset and is not copied.
         // NaN compares unequal to zero, so a NaN weight is copied.
         if (other.weight_ != 0.0F) {
            this.weight_ = other.weight_;
            this.z();
         }

         if (other.ratio_ != 0.0D) {
            this.ratio_ = other.ratio_;
            this.z();
         }

         if (other.level_ != 0) {
            this.level_ = other.level_;
            this.z();
         }

         // After the field checks, other.c is passed to x, and z() is called again even if no
         // field changed.
         this.x(other.c);
         this.z();
      }
   }

   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      // The input is parsed into a separate record first. The builder therefore changes only
      // through mergeFrom, either with the full result or, after a parse error, with whatever was
      // read before the error.
      try {
         DoubleRecord partial = null;
         DoubleRecord parsed;
         try {
            try {
               parsed = (DoubleRecord) DoubleRecord.PARSER.a(input, registry);
            } catch (InvalidProtocolBufferException ex) {
               // Only this exception type carries an unfinished message. What unwrapIOException
               // returns is thrown in its place.
               partial = (DoubleRecord) ex.getUnfinishedMessage();
               throw ex.unwrapIOException();
            }
         } catch (Throwable ex) {
            // For any other failure, partial stays null and nothing is merged before the exception
            // propagates.
            if (partial != null) {
               this.mergeFrom(partial);
            }
            throw ex;
         }
         this.mergeFrom(parsed);
      } catch (Throwable undeclared$) {
         // rethrow$ lets a checked exception leave a method that declares none. Its return type
         // only gives the throw statement something to throw, and no value is ever returned.
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public final Message.Builder c(CodedInputStream input, ExtensionRegistryLite registry) {
      // c and j_3 both delegate to mergeFromStream and differ only in their declared return type.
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
      // The cast is unchecked and erased, so the original exception object is thrown unchanged
      // whatever T is inferred to be.
      throw (T) thrown;
   }
}
