package livephoto;

import com.facebook.imageutils.c_2;

/**
 * Device codenames for which isDeviceSupportLivePhoto reports support when the build is not global
 * and bit 0 is clear.
 */
public abstract class DeviceWhitelist {
    /**
     * Compared with Build.DEVICE through String.equals, so only String entries with exact,
     * case-sensitive names can match.
     */
    public static final DeviceNameList DEVICE_NAMES;
    /**
     * Starts false, is set true on the first match, and is never reset here.
     */
    public static boolean supported;

    static {
        DeviceNameList deviceNameList = new DeviceNameList();
        DEVICE_NAMES = deviceNameList;
        c_2.a(deviceNameList, "cepheus", "raphael", "raphaelin", "hercules");
        c_2.a(deviceNameList, "crux", "tucana", "phoenix", "phoenixin");
        c_2.a(deviceNameList, "draco", "qssi", "cmi", "umi");
        c_2.a(deviceNameList, "lmi", "lmiin", "lmipro", "lmiinpro");
        c_2.a(deviceNameList, "picasso", "picassoin", "monet", "monetin");
        c_2.a(deviceNameList, "vangogh", "cas", "apollo", "cezanne");
        c_2.a(deviceNameList, "gauguin", "gauguinpro", "gauguininpro", "lime");
        c_2.a(deviceNameList, "venus", "cetus", "star", "mars");
        c_2.a(deviceNameList, "sweet", "sweetin", "haydn", "alioth");
        c_2.a(deviceNameList, "aliothin", "renoir", "thyme", "ares");
        c_2.a(deviceNameList, "aresin", "lemon", "pomelo", "chopin");
        c_2.a(deviceNameList, "odin", "enuma", "elish", "nabu");
        c_2.a(deviceNameList, "argo", "agate", "amber", "lisa");
        c_2.a(deviceNameList, "mona", "pissarro", "pissarropro", "pissarroin");
        c_2.a(deviceNameList, "pissarroinpro", "zeus", "psyche", "ingres");
        c_2.a(deviceNameList, "poussin", "cupid", "munch", "rubens");
        c_2.a(deviceNameList, "matisse", "veux", "peux", "thor");
        c_2.a(deviceNameList, "loki", "zizhan", "zijin", "xaga");
        c_2.a(deviceNameList, "xagapro", "xagain", "xagaproin", "mayfly");
        c_2.a(deviceNameList, "unicorn", "daumier", "plato", "diting");
        c_2.a(deviceNameList, "ditingp", "dagu", "ziyi", "nuwa");
        c_2.a(deviceNameList, "fuxi", "ruby", "rubypro", "rubyplus");
        c_2.a(deviceNameList, "rembrandt", "socrates", "mondrian", "redwood");
        c_2.a(deviceNameList, "redwoodin", "marble", "marblein", "ishtar");
        c_2.a(deviceNameList, "liuqin", "pipa", "yuechu", "babylon");
        c_2.a(deviceNameList, "pearl", "corot", "yudi", "zircon");
        c_2.a(deviceNameList, "garnet", "houji", "shennong", "vermeer");
        c_2.a(deviceNameList, "manet", "aurora", "sheng", "ruyi");
        c_2.a(deviceNameList, "chenfeng", "peridot", "goku", "rothko");
        // Entry order does not change the result, only how far the linear scan runs.
        deviceNameList.add("degas");
        deviceNameList.add("duchamp");
    }
}
