/*
 * An ArrayList of TypeArgument values that also serves as a TypeArgumentList. Its Object-taking
 * lookup and removal methods first reject anything that is not a TypeArgument, returning false or
 * -1 without searching the list.
 */
package typesystem;

import java.util.ArrayList;

public final class TypeArgumentArrayList extends ArrayList<TypeArgument> implements TypeArgumentList {
    @Override
    public final boolean contains(Object obj) {
        // A null argument fails instanceof, so contains(null) is false even when the list holds a
        // null element.
        if (!(obj instanceof TypeArgument)) {
            return false;
        }
        return super.contains((TypeArgument) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof TypeArgument)) {
            return -1;
        }
        return super.indexOf((TypeArgument) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof TypeArgument)) {
            return -1;
        }
        return super.lastIndexOf((TypeArgument) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof TypeArgument)) {
            return false;
        }
        return super.remove((TypeArgument) obj);
    }

    public TypeArgumentArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final int size() {
        return super.size();
    }
}
