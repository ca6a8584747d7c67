/*
 * Abstract subtype of AdapterBase with no members of its own.
 */
package app.adapter;

import adapterbase.AdapterBase;

public abstract class BaseCardAdapter extends AdapterBase {
}
