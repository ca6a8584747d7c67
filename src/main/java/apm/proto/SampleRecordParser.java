/*
 * Reads protobuf wire input tag by tag into a new TextRecord. Seven known fields are stored, and
 * every other tag is collected into an unknown-field set, which is attached to the record both on
 * success and on failure. The loop ends on a tag of 0 or a tag that i() declines. Errors leave as
 * an InvalidProtocolBufferException that carries the partly filled record.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;

public final class SampleRecordParser extends AbstractParser {
   @Override
   public final Object a(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      TextRecord record = new TextRecord();
      // Calling getClass() throws NullPointerException if registry is null, before any input is
      // read. The registry is not used otherwise.
      registry.getClass();
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.e();
      boolean done = false;

      while (!done) {
         try {
            try {
               int tag = input.o();
               if (tag != 0) {
                  // Each tag is the field number shifted left by 3, plus the wire type. So 8 is
                  // field 1 as a varint, 21 is field 2 as fixed32 (2*8+5), and 26 to 58 are fields
                  // 3 to 7, length-delimited (for example, 34 = 4*8+2).
                  if (tag == 8) {
                     record.code = ((CodedInputStream) input).m();
                     continue;
                  }

                  if (tag == 21) {
                     record.ratio = input.i();
                     continue;
                  }

                  if (tag == 26) {
                     record.name = input.n();
                     continue;
                  }

                  if (tag == 34) {
                     record.label = input.n();
                     continue;
                  }

                  if (tag == 42) {
                     record.title = input.n();
                     continue;
                  }

                  if (tag == 50) {
                     record.remark = input.n();
                     continue;
                  }

                  if (tag == 58) {
                     record.extra = input.n();
                     continue;
                  }

                  // Unrecognized tags go to the unknown-field builder. If it returns false, the
                  // loop stops.
                  if (unknownFields.i(tag, input)) {
                     continue;
                  }
               }

               done = true;
            } catch (InvalidProtocolBufferException ex) {
               throw ex.setUnfinishedMessage(record);
            } catch (IOException ex) {
               // A plain IOException is wrapped, so callers see one exception type that still
               // carries the partial record.
               throw new InvalidProtocolBufferException(ex).setUnfinishedMessage(record);
            }
         } catch (Throwable ex) {
            // The unknown fields gathered so far are attached before the rethrow, so the
            // unfinished record also keeps them.
            record.c = unknownFields.f();
            throw ex;
         }
      }

      record.c = unknownFields.f();
      return record;
   }
}
