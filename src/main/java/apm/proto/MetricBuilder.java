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
 * Builder for DoubleRecord. Every field change is followed by z().
 */
public final class MetricBuilder extends q3_2 {
   public int count_;
   public float weight_;
   public double ratio_;
   public int level_;

   public MetricBuilder() {
      super(null);
      // Reads the default instance; the value itself is not used.
      DoubleRecord defaultInstance = DoubleRecord.DEFAULT_INSTANCE;
   }

   public MetricBuilder(p3 parent) {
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
      return DataProto.doubleRecordDescriptor;
   }

   @Override
   public final z3_2 w() {
      z3_2 table = DataProto.doubleRecordTable;
      table.c(DoubleRecord.class, MetricBuilder.class);
      return table;
   }

   public final void clear() {
      super.s();
      this.count_ = 0;
      this.weight_ = 0.0F;
      this.ratio_ = 0.0D;
      this.level_ = 0;
   }

   @Override
   public final k4_2 getDefaultInstanceForType() {
      return DoubleRecord.DEFAULT_INSTANCE;
   }

   @Override
   public final m4_2 build() {
      // Fails via a_2.o when the built record is not initialized. f() does the same.
      DoubleRecord built = this.g();
      if (!built.isInitialized()) {
         throw a_2.o(built);
      }
      return built;
   }

   @Override
   public final k4_2 f() {
      DoubleRecord built = this.g();
      if (!built.isInitialized()) {
         throw a_2.o(built);
      }
      return built;
   }

   @Override
   public final DoubleRecord g() {
      // Copies fields without the initialization check.
      DoubleRecord built = new DoubleRecord(this);
      // -1 makes the new record compute isInitialized on first call.
      built.memoizedIsInitialized = -1;
      built.count_ = this.count_;
      built.weight_ = this.weight_;
      built.ratio_ = this.ratio_;
      built.level_ = this.level_;
      this.y();
      return built;
   }

   @Override
   public final Object clone() {
      return (MetricBuilder) this.t();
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
      return (MetricBuilder) this.x(unknownFields);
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
      if (message instanceof DoubleRecord) {
         this.mergeFrom((DoubleRecord) message);
         return this;
      } else {
         super.l(message);
         return this;
      }
   }

   @Override
   public final void l(k4_2 message) {
      if (message instanceof DoubleRecord) {
         this.mergeFrom((DoubleRecord) message);
         return;
      }
      super.l(message);
   }

   public final void mergeFrom(DoubleRecord other) {
      // Merging the default instance is a no-op.
      if (other == DoubleRecord.DEFAULT_INSTANCE) {
         return;
      } else {
         // Only non-default values overwrite. A zero in other never clears a value set here.
         if (other.count_ != 0) {
            this.count_ = other.count_;
            this.z();
         }

         // -0.0F == 0.0F, so a negative zero is not copied.
         if (other.weight_ != 0.0F) {
            this.weight_ = other.weight_;
            this.z();
         }

         // NaN != 0.0D, so a NaN ratio is copied, while -0.0D is not.
         if (other.ratio_ != 0.0D) {
            this.ratio_ = other.ratio_;
            this.z();
         }

         if (other.level_ != 0) {
            this.level_ = other.level_;
            this.z();
         }

         // Unknown fields are merged, not replaced.
         this.x(other.c);
         this.z();
      }
   }

   public final void mergeFromStream(j input, l3_2 registry) {
      try {
         DoubleRecord partial = null;
         DoubleRecord parsed;
         try {
            try {
               parsed = (DoubleRecord) DoubleRecord.PARSER.a(input, registry);
            } catch (InvalidProtocolBufferException ex) {
               // Keeps whatever was parsed before the failure.
               partial = (DoubleRecord) ex.getUnfinishedMessage();
               throw ex.unwrapIOException();
            }
         } catch (Throwable ex) {
            if (partial != null) {
               // Partial data is merged before rethrowing, so the builder holds it afterwards.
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
