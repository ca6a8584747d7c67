package apm.proto;

import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.a_2;
import xytrack.com.google.protobuf.c5_2;
import xytrack.com.google.protobuf.j;
import xytrack.com.google.protobuf.k4_2;
import xytrack.com.google.protobuf.l3_2;
import xytrack.com.google.protobuf.l4_2;
import xytrack.com.google.protobuf.m4_2;
import xytrack.com.google.protobuf.p2_2;
import xytrack.com.google.protobuf.p3;
import xytrack.com.google.protobuf.q3_2;
import xytrack.com.google.protobuf.x2_2;
import xytrack.com.google.protobuf.z3_2;

/**
 * Builder for StringRecord. Every field change is followed by z().
 */
public final class ReadingBuilder extends q3_2 {
   public int count_;
   public float weight_;
   public String name_;
   public int level_;
   public String label_;

   public ReadingBuilder() {
      super(null);
      this.name_ = "";
      this.label_ = "";
      // Reads the default instance; the value itself is not used.
      StringRecord defaultInstance = StringRecord.DEFAULT_INSTANCE;
   }

   public ReadingBuilder(p3 parent) {
      super(parent);
   }

   @Override
   public final q3_2 B(c5_2 unknownFields) {
      // Replaces, not merges, the unknown fields.
      this.d = unknownFields;
      this.z();
      return this;
   }

   @Override
   public final p2_2 getDescriptorForType() {
      return DataProto.stringRecordDescriptor;
   }

   @Override
   public final z3_2 w() {
      z3_2 table = DataProto.stringRecordTable;
      table.c(StringRecord.class, ReadingBuilder.class);
      return table;
   }

   /**
    * Resets every field to its default after the base-class reset.
    */
   public final void clear() {
      super.s();
      this.count_ = 0;
      this.weight_ = 0.0F;
      this.name_ = "";
      this.level_ = 0;
      this.label_ = "";
   }

   @Override
   public final k4_2 getDefaultInstanceForType() {
      return StringRecord.DEFAULT_INSTANCE;
   }

   @Override
   public final m4_2 build() {
      // Fails via a_2.o when the built record is not initialized. f() does the same.
      StringRecord built = this.g();
      if (!built.isInitialized()) {
         throw a_2.o(built);
      }
      return built;
   }

   @Override
   public final k4_2 f() {
      StringRecord built = this.g();
      if (!built.isInitialized()) {
         throw a_2.o(built);
      }
      return built;
   }

   @Override
   public final StringRecord g() {
      // Copies fields without any initialization check. build() and f() add that check.
      StringRecord built = new StringRecord(this);
      // -1 makes the new record compute isInitialized on first call.
      built.memoizedIsInitialized = -1;
      built.count_ = this.count_;
      built.weight_ = this.weight_;
      built.name_ = this.name_;
      built.level_ = this.level_;
      built.label_ = this.label_;
      this.y();
      return built;
   }

   @Override
   public final Object clone() {
      return (ReadingBuilder) this.t();
   }

   @Override
   public final a_2 e(x2_2 field, Object value) {
      this.r(field, value);
      return this;
   }

   @Override
   public final a_2 q(c5_2 unknownFields) {
      this.d = unknownFields;
      this.z();
      return this;
   }

   @Override
   public final a_2 m(c5_2 unknownFields) {
      return (ReadingBuilder) this.x(unknownFields);
   }

   @Override
   public final a_2 p(x2_2 field, Object value) {
      this.A(field, value);
      return this;
   }

   /**
    * Other message types go to the generic merge in the base class.
    */
   @Override
   public final a_2 k(k4_2 message) {
      if (message instanceof StringRecord) {
         this.mergeFrom((StringRecord) message);
         return this;
      } else {
         super.l(message);
         return this;
      }
   }

   @Override
   public final void l(k4_2 message) {
      if (message instanceof StringRecord) {
         this.mergeFrom((StringRecord) message);
         return;
      }
      super.l(message);
   }

   public final void mergeFrom(StringRecord other) {
      // Merging the default instance is a no-op.
      if (other == StringRecord.DEFAULT_INSTANCE) {
         return;
      } else {
         // Only non-default values overwrite. Example: this.count_ = 5, other.count_ = 0 leaves 5.
         if (other.count_ != 0) {
            this.count_ = other.count_;
            this.z();
         }

         // -0.0F == 0.0F, so a negative zero weight is not copied.
         if (other.weight_ != 0.0F) {
            this.weight_ = other.weight_;
            this.z();
         }

         // An empty name never clears a name already set here.
         if (!other.getName().isEmpty()) {
            this.name_ = other.name_;
            this.z();
         }

         if (other.level_ != 0) {
            this.level_ = other.level_;
            this.z();
         }

         if (!other.getLabel().isEmpty()) {
            this.label_ = other.label_;
            this.z();
         }

         // Unknown fields are merged, not replaced.
         this.x(other.c);
         this.z();
      }
   }

   public final void mergeFromStream(j input, l3_2 registry) {
      try {
         StringRecord partial = null;
         StringRecord parsed;
         try {
            try {
               parsed = (StringRecord) StringRecord.PARSER.a(input, registry);
            } catch (InvalidProtocolBufferException ex) {
               // Keeps whatever was parsed before the failure so it can be merged below.
               partial = (StringRecord) ex.getUnfinishedMessage();
               throw ex.unwrapIOException();
            }
         } catch (Throwable ex) {
            if (partial != null) {
               // Partial data is merged before the exception is rethrown, so the builder holds it
               // afterwards.
               this.mergeFrom(partial);
            }
            throw ex;
         }
         this.mergeFrom(parsed);
      } catch (Throwable undeclared$) {
         // Rethrows the original throwable unchanged, checked or not.
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public final l4_2 c(j input, l3_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final a_2 j_3(j input, l3_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
