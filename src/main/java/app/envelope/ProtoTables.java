/*
 * Exposes protobuf reflection metadata as public static fields, so other code can reach message
 * descriptions without building messages. It holds one FileDescriptor and ninety numbered pairs.
 * Each pair has a Descriptor, which describes a message type's name and fields, and a
 * FieldAccessorTable, which GeneratedMessageV3 uses to serve reflective field reads and writes by
 * binding field descriptors to generated accessor methods. There are no methods: the final fields
 * can take their values only during class initialization, which the JVM runs on first use of the
 * class. Only internalAssigner stays writable after that, which makes it the one piece of mutable
 * state shared by every reader.
 */
package app.envelope;

/**
 * Declared abstract with only static members, so nothing creates an instance with new and the
 * class serves purely as a namespace. A subclass could still be declared, but it would only
 * inherit access to the same static fields, which belong to this class alone. The JVM runs class
 * initialization under a lock and finishes it before any thread sees the class as initialized, so
 * every thread reading a final field here sees the value assigned during initialization.
 */
public abstract class ProtoTables {
  /**
   * Unlike every other field here it is not final, so any code can replace the FileDescriptor at
   * any time, and readers see whatever was stored last. It is not volatile either, so a
   * replacement made after class initialization is guaranteed visible on another thread only when
   * some other happens-before edge, such as a lock or a thread start, links the write to the read.
   * A FileDescriptor groups the message, enum and service types of one .proto source together with
   * its dependencies.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor internalAssigner;
  /**
   * First of the ninety Descriptor fields. Being static final, it must be assigned exactly once
   * during class initialization, and the compiler rejects the class if any path leaves it
   * unassigned or assigns it twice. An exception thrown during that initialization surfaces first
   * as ExceptionInInitializerError and then as NoClassDefFoundError on every later access to the
   * class. So a failure while setting up any one field makes all of them unreachable.
   */
  public static final com.google.protobuf.Descriptors.Descriptor descriptor1;
  /**
   * Protobuf builds a FieldAccessorTable from a Descriptor plus the camel-case field names. It
   * resolves the accessor methods lazily through ensureFieldAccessorsInitialized, so the table
   * serves getField or setField only after that binding has run against the matching message and
   * builder classes. The shared number 1 in the names matches it with descriptor1, and the same
   * numbering holds for every later pair.
   */
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable1;
  /**
   * Like all ninety, it is declared with the general Descriptor type, so the message it describes
   * is known only at run time, through getFullName() or getName(). Code that picks a pair by
   * number therefore depends on which type was assigned to that number during initialization.
   */
  public static final com.google.protobuf.Descriptors.Descriptor descriptor2;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable2;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor3;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable3;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor4;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable4;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor5;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable5;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor6;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable6;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor7;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable7;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor8;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable8;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor9;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable9;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor10;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable10;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor11;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable11;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor12;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable12;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor13;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable13;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor14;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable14;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor15;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable15;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor16;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable16;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor17;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable17;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor18;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable18;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor19;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable19;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor20;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable20;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor21;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable21;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor22;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable22;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor23;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable23;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor24;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable24;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor25;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable25;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor26;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable26;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor27;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable27;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor28;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable28;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor29;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable29;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor30;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable30;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor31;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable31;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor32;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable32;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor33;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable33;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor34;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable34;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor35;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable35;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor36;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable36;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor37;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable37;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor38;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable38;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor39;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable39;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor40;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable40;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor41;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable41;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor42;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable42;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor43;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable43;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor44;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable44;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor45;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable45;
  /**
   * These fields are public and static, so any code that can see app.envelope.ProtoTables reads
   * them directly as ProtoTables.descriptorN. Renaming or renumbering one breaks each such
   * reference at compile time, or raises NoSuchFieldError at link time in code compiled against
   * the earlier name.
   */
  public static final com.google.protobuf.Descriptors.Descriptor descriptor46;
  /**
   * Reflective access through a table throws IllegalArgumentException when it is given a
   * FieldDescriptor whose containing type is a different message. So each table must be used only
   * with fields taken from the Descriptor it was built from.
   */
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable46;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor47;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable47;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor48;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable48;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor49;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable49;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor50;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable50;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor51;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable51;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor52;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable52;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor53;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable53;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor54;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable54;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor55;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable55;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor56;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable56;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor57;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable57;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor58;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable58;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor59;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable59;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor60;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable60;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor61;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable61;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor62;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable62;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor63;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable63;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor64;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable64;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor65;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable65;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor66;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable66;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor67;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable67;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor68;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable68;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor69;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable69;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor70;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable70;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor71;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable71;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor72;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable72;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor73;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable73;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor74;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable74;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor75;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable75;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor76;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable76;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor77;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable77;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor78;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable78;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor79;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable79;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor80;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable80;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor81;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable81;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor82;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable82;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor83;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable83;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor84;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable84;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor85;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable85;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor86;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable86;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor87;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable87;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor88;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable88;
  public static final com.google.protobuf.Descriptors.Descriptor descriptor89;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable89;
  /**
   * Numbering is 1-based and contiguous, from descriptor1 and accessorTable1 up to this pair.
   * Adding a pair means declaring descriptor91 and accessorTable91 and assigning both exactly once
   * during class initialization, under the same compile-time rule that applies to every final
   * field here.
   */
  public static final com.google.protobuf.Descriptors.Descriptor descriptor90;
  /**
   * Last member. Counting internalAssigner, the class declares 181 fields: one FileDescriptor,
   * ninety Descriptors and ninety FieldAccessorTables.
   */
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable90;
}
