/*
 * Mutable int box. The constructor always replaces the initial value of 3.
 */
package data.holder;

public final class IntHolder
{
  public int value = 3;
  
  public IntHolder(int value)
  {
    this.value = value;
  }
}
