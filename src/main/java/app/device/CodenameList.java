/*
 * Builds an ordered list of device codenames as soon as it is constructed. The constructor appends
 * entries through CollectionHelper.addAll four at a time and then adds two more singly, giving 118
 * entries in declaration order. Because the class extends ArrayList, callers get ordinary list
 * behaviour: lookups such as contains scan linearly, and the list stays mutable after
 * construction. DeviceCatalog keeps one shared instance, so every reader sees the same list.
 */
package app.device;

import java.util.ArrayList;

import app.util.CollectionHelper;

// Device codenames, filled in fixed groups.
public final class CodenameList extends ArrayList<String> {
    /**
     * Each addAll call appends its four names after those already present, so the final order is
     * the reading order of these lines. Inserting a new group anywhere but the end shifts the
     * index of every later codename.
     */
    public CodenameList() {
        CollectionHelper.addAll(this, "cepheus", "raphael", "raphaelin", "hercules");
        CollectionHelper.addAll(this, "crux", "tucana", "phoenix", "phoenixin");
        CollectionHelper.addAll(this, "draco", "qssi", "cmi", "umi");
        CollectionHelper.addAll(this, "lmi", "lmiin", "lmipro", "lmiinpro");
        CollectionHelper.addAll(this, "picasso", "picassoin", "monet", "monetin");
        CollectionHelper.addAll(this, "vangogh", "cas", "apollo", "cezanne");
        CollectionHelper.addAll(this, "gauguin", "gauguinpro", "gauguininpro", "lime");
        CollectionHelper.addAll(this, "venus", "cetus", "star", "mars");
        CollectionHelper.addAll(this, "sweet", "sweetin", "haydn", "alioth");
        CollectionHelper.addAll(this, "aliothin", "renoir", "thyme", "ares");
        CollectionHelper.addAll(this, "aresin", "lemon", "pomelo", "chopin");
        CollectionHelper.addAll(this, "odin", "enuma", "elish", "nabu");
        CollectionHelper.addAll(this, "argo", "agate", "amber", "lisa");
        CollectionHelper.addAll(this, "mona", "pissarro", "pissarropro", "pissarroin");
        CollectionHelper.addAll(this, "pissarroinpro", "zeus", "psyche", "ingres");
        CollectionHelper.addAll(this, "poussin", "cupid", "munch", "rubens");
        CollectionHelper.addAll(this, "matisse", "veux", "peux", "thor");
        CollectionHelper.addAll(this, "loki", "zizhan", "zijin", "xaga");
        CollectionHelper.addAll(this, "xagapro", "xagain", "xagaproin", "mayfly");
        CollectionHelper.addAll(this, "unicorn", "daumier", "plato", "diting");
        CollectionHelper.addAll(this, "ditingp", "dagu", "ziyi", "nuwa");
        CollectionHelper.addAll(this, "fuxi", "ruby", "rubypro", "rubyplus");
        CollectionHelper.addAll(this, "rembrandt", "socrates", "mondrian", "redwood");
        CollectionHelper.addAll(this, "redwoodin", "marble", "marblein", "ishtar");
        CollectionHelper.addAll(this, "liuqin", "pipa", "yuechu", "babylon");
        CollectionHelper.addAll(this, "pearl", "corot", "yudi", "zircon");
        CollectionHelper.addAll(this, "garnet", "houji", "shennong", "vermeer");
        CollectionHelper.addAll(this, "manet", "aurora", "sheng", "ruyi");
        CollectionHelper.addAll(this, "chenfeng", "peridot", "goku", "rothko");
        // The last two names do not fill a group of four, so they are appended one at a time.
        add("degas");
        add("duchamp");
    }
}
