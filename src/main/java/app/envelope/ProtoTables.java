package app.envelope;

/**
 * Abstract and made only of static fields, so it is never instantiated as itself; callers read the
 * fields through the class name. Every field except internalAssigner is static final, so the
 * language requires each one to be assigned exactly once during class initialization. The class
 * will not compile if one is left unassigned or is assigned twice.
 */
public abstract class ProtoTables {
  /**
   * This is the only field that is not final, so it can be replaced at any time after class
   * initialization. Readers get whatever value was stored last, and null before anything has
   * stored one.
   */
  public static xytrack.com.google.protobuf.a3_2 internalAssigner;
  /**
   * The fields come in pairs that share a number: a p2_2 followed by a z3_2, numbered 1 to 90 with
   * no gaps. Only that shared suffix links a descriptor to its table, since neither type refers to
   * the other. Keep the numbers in step when a pair is added or removed.
   */
  public static final xytrack.com.google.protobuf.p2_2 descriptor1;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable1;
  public static final xytrack.com.google.protobuf.p2_2 descriptor2;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable2;
  public static final xytrack.com.google.protobuf.p2_2 descriptor3;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable3;
  public static final xytrack.com.google.protobuf.p2_2 descriptor4;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable4;
  public static final xytrack.com.google.protobuf.p2_2 descriptor5;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable5;
  public static final xytrack.com.google.protobuf.p2_2 descriptor6;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable6;
  public static final xytrack.com.google.protobuf.p2_2 descriptor7;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable7;
  public static final xytrack.com.google.protobuf.p2_2 descriptor8;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable8;
  public static final xytrack.com.google.protobuf.p2_2 descriptor9;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable9;
  public static final xytrack.com.google.protobuf.p2_2 descriptor10;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable10;
  public static final xytrack.com.google.protobuf.p2_2 descriptor11;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable11;
  public static final xytrack.com.google.protobuf.p2_2 descriptor12;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable12;
  public static final xytrack.com.google.protobuf.p2_2 descriptor13;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable13;
  public static final xytrack.com.google.protobuf.p2_2 descriptor14;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable14;
  public static final xytrack.com.google.protobuf.p2_2 descriptor15;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable15;
  public static final xytrack.com.google.protobuf.p2_2 descriptor16;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable16;
  public static final xytrack.com.google.protobuf.p2_2 descriptor17;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable17;
  public static final xytrack.com.google.protobuf.p2_2 descriptor18;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable18;
  public static final xytrack.com.google.protobuf.p2_2 descriptor19;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable19;
  public static final xytrack.com.google.protobuf.p2_2 descriptor20;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable20;
  public static final xytrack.com.google.protobuf.p2_2 descriptor21;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable21;
  public static final xytrack.com.google.protobuf.p2_2 descriptor22;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable22;
  public static final xytrack.com.google.protobuf.p2_2 descriptor23;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable23;
  public static final xytrack.com.google.protobuf.p2_2 descriptor24;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable24;
  public static final xytrack.com.google.protobuf.p2_2 descriptor25;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable25;
  public static final xytrack.com.google.protobuf.p2_2 descriptor26;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable26;
  public static final xytrack.com.google.protobuf.p2_2 descriptor27;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable27;
  public static final xytrack.com.google.protobuf.p2_2 descriptor28;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable28;
  public static final xytrack.com.google.protobuf.p2_2 descriptor29;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable29;
  public static final xytrack.com.google.protobuf.p2_2 descriptor30;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable30;
  public static final xytrack.com.google.protobuf.p2_2 descriptor31;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable31;
  public static final xytrack.com.google.protobuf.p2_2 descriptor32;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable32;
  public static final xytrack.com.google.protobuf.p2_2 descriptor33;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable33;
  public static final xytrack.com.google.protobuf.p2_2 descriptor34;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable34;
  public static final xytrack.com.google.protobuf.p2_2 descriptor35;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable35;
  public static final xytrack.com.google.protobuf.p2_2 descriptor36;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable36;
  public static final xytrack.com.google.protobuf.p2_2 descriptor37;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable37;
  public static final xytrack.com.google.protobuf.p2_2 descriptor38;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable38;
  public static final xytrack.com.google.protobuf.p2_2 descriptor39;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable39;
  public static final xytrack.com.google.protobuf.p2_2 descriptor40;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable40;
  public static final xytrack.com.google.protobuf.p2_2 descriptor41;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable41;
  public static final xytrack.com.google.protobuf.p2_2 descriptor42;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable42;
  public static final xytrack.com.google.protobuf.p2_2 descriptor43;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable43;
  public static final xytrack.com.google.protobuf.p2_2 descriptor44;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable44;
  public static final xytrack.com.google.protobuf.p2_2 descriptor45;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable45;
  public static final xytrack.com.google.protobuf.p2_2 descriptor46;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable46;
  public static final xytrack.com.google.protobuf.p2_2 descriptor47;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable47;
  public static final xytrack.com.google.protobuf.p2_2 descriptor48;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable48;
  public static final xytrack.com.google.protobuf.p2_2 descriptor49;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable49;
  public static final xytrack.com.google.protobuf.p2_2 descriptor50;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable50;
  public static final xytrack.com.google.protobuf.p2_2 descriptor51;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable51;
  public static final xytrack.com.google.protobuf.p2_2 descriptor52;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable52;
  public static final xytrack.com.google.protobuf.p2_2 descriptor53;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable53;
  public static final xytrack.com.google.protobuf.p2_2 descriptor54;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable54;
  public static final xytrack.com.google.protobuf.p2_2 descriptor55;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable55;
  public static final xytrack.com.google.protobuf.p2_2 descriptor56;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable56;
  public static final xytrack.com.google.protobuf.p2_2 descriptor57;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable57;
  public static final xytrack.com.google.protobuf.p2_2 descriptor58;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable58;
  public static final xytrack.com.google.protobuf.p2_2 descriptor59;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable59;
  public static final xytrack.com.google.protobuf.p2_2 descriptor60;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable60;
  public static final xytrack.com.google.protobuf.p2_2 descriptor61;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable61;
  public static final xytrack.com.google.protobuf.p2_2 descriptor62;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable62;
  public static final xytrack.com.google.protobuf.p2_2 descriptor63;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable63;
  public static final xytrack.com.google.protobuf.p2_2 descriptor64;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable64;
  public static final xytrack.com.google.protobuf.p2_2 descriptor65;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable65;
  public static final xytrack.com.google.protobuf.p2_2 descriptor66;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable66;
  public static final xytrack.com.google.protobuf.p2_2 descriptor67;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable67;
  public static final xytrack.com.google.protobuf.p2_2 descriptor68;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable68;
  public static final xytrack.com.google.protobuf.p2_2 descriptor69;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable69;
  public static final xytrack.com.google.protobuf.p2_2 descriptor70;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable70;
  public static final xytrack.com.google.protobuf.p2_2 descriptor71;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable71;
  public static final xytrack.com.google.protobuf.p2_2 descriptor72;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable72;
  public static final xytrack.com.google.protobuf.p2_2 descriptor73;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable73;
  public static final xytrack.com.google.protobuf.p2_2 descriptor74;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable74;
  public static final xytrack.com.google.protobuf.p2_2 descriptor75;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable75;
  public static final xytrack.com.google.protobuf.p2_2 descriptor76;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable76;
  public static final xytrack.com.google.protobuf.p2_2 descriptor77;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable77;
  public static final xytrack.com.google.protobuf.p2_2 descriptor78;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable78;
  public static final xytrack.com.google.protobuf.p2_2 descriptor79;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable79;
  public static final xytrack.com.google.protobuf.p2_2 descriptor80;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable80;
  public static final xytrack.com.google.protobuf.p2_2 descriptor81;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable81;
  public static final xytrack.com.google.protobuf.p2_2 descriptor82;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable82;
  public static final xytrack.com.google.protobuf.p2_2 descriptor83;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable83;
  public static final xytrack.com.google.protobuf.p2_2 descriptor84;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable84;
  public static final xytrack.com.google.protobuf.p2_2 descriptor85;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable85;
  public static final xytrack.com.google.protobuf.p2_2 descriptor86;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable86;
  public static final xytrack.com.google.protobuf.p2_2 descriptor87;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable87;
  public static final xytrack.com.google.protobuf.p2_2 descriptor88;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable88;
  public static final xytrack.com.google.protobuf.p2_2 descriptor89;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable89;
  /**
   * This is the last of the 90 pairs; any new pair goes after it with the next number, 91.
   */
  public static final xytrack.com.google.protobuf.p2_2 descriptor90;
  public static final xytrack.com.google.protobuf.z3_2 accessorTable90;
}
