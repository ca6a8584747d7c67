/*
 * Holds a fixed list of device names, filled once when the class is first initialized, plus a
 * shared flag. MediaUtils.isDeviceSupportLivePhoto is the only shown caller. It scans the list
 * comparing each entry with Build.DEVICE, sets the flag on a match and returns it.
 */
package livephoto;

import java.util.Collections;

public abstract class DeviceWhitelist {
    /**
     * Public and mutable after initialization. Entries are compared with Build.DEVICE through
     * String.equals, which can match them because every entry added below is a String.
     */
    public static final DeviceNameList DEVICE_NAMES;
    /**
     * Starts false and is set to true only by MediaUtils.isDeviceSupportLivePhoto when
     * Build.DEVICE matches an entry. No shown code resets it.
     */
    public static boolean supported;

    static {
        // Built once during class initialization. Matching is a linear, exact, case-sensitive
        // scan, so entry order changes only how soon a match is found, not the result.
        DeviceNameList deviceNameList = new DeviceNameList();
        DEVICE_NAMES = deviceNameList;
        Collections.addAll(deviceNameList, "cepheus", "raphael", "raphaelin", "hercules");
        Collections.addAll(deviceNameList, "crux", "tucana", "phoenix", "phoenixin");
        Collections.addAll(deviceNameList, "draco", "qssi", "cmi", "umi");
        Collections.addAll(deviceNameList, "lmi", "lmiin", "lmipro", "lmiinpro");
        Collections.addAll(deviceNameList, "picasso", "picassoin", "monet", "monetin");
        Collections.addAll(deviceNameList, "vangogh", "cas", "apollo", "cezanne");
        Collections.addAll(deviceNameList, "gauguin", "gauguinpro", "gauguininpro", "lime");
        Collections.addAll(deviceNameList, "venus", "cetus", "star", "mars");
        Collections.addAll(deviceNameList, "sweet", "sweetin", "haydn", "alioth");
        Collections.addAll(deviceNameList, "aliothin", "renoir", "thyme", "ares");
        Collections.addAll(deviceNameList, "aresin", "lemon", "pomelo", "chopin");
        Collections.addAll(deviceNameList, "odin", "enuma", "elish", "nabu");
        Collections.addAll(deviceNameList, "argo", "agate", "amber", "lisa");
        Collections.addAll(deviceNameList, "mona", "pissarro", "pissarropro", "pissarroin");
        Collections.addAll(deviceNameList, "pissarroinpro", "zeus", "psyche", "ingres");
        Collections.addAll(deviceNameList, "poussin", "cupid", "munch", "rubens");
        Collections.addAll(deviceNameList, "matisse", "veux", "peux", "thor");
        Collections.addAll(deviceNameList, "loki", "zizhan", "zijin", "xaga");
        Collections.addAll(deviceNameList, "xagapro", "xagain", "xagaproin", "mayfly");
        Collections.addAll(deviceNameList, "unicorn", "daumier", "plato", "diting");
        Collections.addAll(deviceNameList, "ditingp", "dagu", "ziyi", "nuwa");
        Collections.addAll(deviceNameList, "fuxi", "ruby", "rubypro", "rubyplus");
        Collections.addAll(deviceNameList, "rembrandt", "socrates", "mondrian", "redwood");
        Collections.addAll(deviceNameList, "redwoodin", "marble", "marblein", "ishtar");
        Collections.addAll(deviceNameList, "liuqin", "pipa", "yuechu", "babylon");
        Collections.addAll(deviceNameList, "pearl", "corot", "yudi", "zircon");
        Collections.addAll(deviceNameList, "garnet", "houji", "shennong", "vermeer");
        Collections.addAll(deviceNameList, "manet", "aurora", "sheng", "ruyi");
        Collections.addAll(deviceNameList, "chenfeng", "peridot", "goku", "rothko");
        // The last two entries are added one at a time, making 118 names in all (29 groups of four
        // plus these two).
        deviceNameList.add("degas");
        deviceNameList.add("duchamp");
    }
}
