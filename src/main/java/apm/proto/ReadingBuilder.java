/*
 * Collects two ints, a float and two strings and turns them into StringRecord instances. Values
 * come from a field-by-field merge with another StringRecord, from parsing a CodedInputStream into
 * a fresh record and merging it, or from inherited reflective setters. g() copies all five fields
 * into a new record. On merge, numbers are copied only when non-zero and strings only when
 * non-empty, so a zero or empty incoming value never erases what the builder already holds.
 * build() and f() both wrap g() with an initialization check.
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

public final class ReadingBuilder extends GeneratedMessageV3.Builder {
   public int count_;
   public float weight_;
   public String name_;
   public int level_;
   public String label_;

   public ReadingBuilder() {
      super(null);
      // Both constructors start the two strings empty, which matches what clear() restores.
      this.name_ = "";
      this.label_ = "";
      // Reads the default instance; the value itself is not used.
      StringRecord defaultInstance = StringRecord.DEFAULT_INSTANCE;
   }

   public ReadingBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      this.name_ = "";
      this.label_ = "";
   }

   @Override
   public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
      this.d = unknownFields;
      this.z();
      return this;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return DataProto.stringRecordDescriptor;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable w() {
      // The DataProto table is given the StringRecord and ReadingBuilder classes on every call
      // before it is returned.
      GeneratedMessageV3.FieldAccessorTable table = DataProto.stringRecordTable;
      table.c(StringRecord.class, ReadingBuilder.class);
      return table;
   }

   public final void clear() {
      // s() is called before the fields are reset, and the strings go back to empty rather than
      // null.
      super.s();
      this.count_ = 0;
      this.weight_ = 0.0F;
      this.name_ = "";
      this.level_ = 0;
      this.label_ = "";
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return StringRecord.DEFAULT_INSTANCE;
   }

   @Override
   public final MessageLite build() {
      // The record from g() is checked, and the exception from AbstractMessage.Builder.o is thrown
      // if isInitialized() is false. f() repeats the same steps.
      StringRecord built = this.g();
      if (!built.isInitialized()) {
         throw AbstractMessage.Builder.o(built);
      }
      return built;
   }

   @Override
   public final Message f() {
      StringRecord built = this.g();
      if (!built.isInitialized()) {
         throw AbstractMessage.Builder.o(built);
      }
      return built;
   }

   @Override
   public final StringRecord g() {
      // The strings are shared by reference. Java strings are immutable, so this still keeps the
      // record independent of later changes to the builder.
      StringRecord built = new StringRecord(this);
      // This is reset to -1 so that no cached initialization answer carries over to the new
      // record.
      built.memoizedIsInitialized = -1;
      built.count_ = this.count_;
      built.weight_ = this.weight_;
      built.name_ = this.name_;
      built.level_ = this.level_;
      built.label_ = this.label_;
      // y() runs only after all five fields have been copied.
      this.y();
      return built;
   }

   @Override
   public final Object clone() {
      // The builder copied by the inherited t() is cast to this type.
      return (ReadingBuilder) this.t();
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
      return (ReadingBuilder) this.x(unknownFields);
   }

   @Override
   public final AbstractMessage.Builder p(Descriptors.FieldDescriptor field, Object value) {
      this.A(field, value);
      return this;
   }

   @Override
   public final AbstractMessage.Builder k(Message message) {
      if (message instanceof StringRecord) {
         this.mergeFrom((StringRecord) message);
         return this;
      } else {
         super.l(message);
         return this;
      }
   }

   @Override
   public final void l(Message message) {
      if (message instanceof StringRecord) {
         this.mergeFrom((StringRecord) message);
         return;
      }
      super.l(message);
   }

   public final void mergeFrom(StringRecord other) {
      // Identity with the shared default instance ends the merge at once, because that record has
      // nothing to contribute.
      if (other == StringRecord.DEFAULT_INSTANCE) {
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

         // The check goes through getName(), but the raw name_ field is what gets copied. For
         // example, a builder holding name "a" keeps "a" after merging a record whose name is "",
         // and becomes "b" after merging one whose name is "b".
         if (!other.getName().isEmpty()) {
            this.name_ = other.name_;
            this.z();
         }

         if (other.level_ != 0) {
            this.level_ = other.level_;
            this.z();
         }

         // The label follows the same rule: an empty incoming label leaves the current label in
         // place.
         if (!other.getLabel().isEmpty()) {
            this.label_ = other.label_;
            this.z();
         }

         // After the field checks, other.c is handed to x, followed by one more z() call.
         this.x(other.c);
         this.z();
      }
   }

   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      // A failed parse still merges whatever the parser filled in before the error, and then the
      // exception is rethrown.
      try {
         StringRecord partial = null;
         StringRecord parsed;
         try {
            try {
               parsed = (StringRecord) StringRecord.PARSER.a(input, registry);
            } catch (InvalidProtocolBufferException ex) {
               // The unfinished record is captured here because it is reachable only through this
               // exception type.
               partial = (StringRecord) ex.getUnfinishedMessage();
               throw ex.unwrapIOException();
            }
         } catch (Throwable ex) {
            // Failures other than InvalidProtocolBufferException leave partial null, so no merge
            // happens for them.
            if (partial != null) {
               this.mergeFrom(partial);
            }
            throw ex;
         }
         this.mergeFrom(parsed);
      } catch (Throwable undeclared$) {
         // This throws the checked exception without a throws clause. rethrow$ never actually
         // returns.
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public final Message.Builder c(CodedInputStream input, ExtensionRegistryLite registry) {
      // c and j_3 are two entry points to the same parse-and-merge.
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
      // The erased cast rethrows the original object unchanged.
      throw (T) thrown;
   }
}
