/*
 * Implements revise by delegating to Revisable.RevisableHelper.revise, whose body is empty.
 */
package app.response;

public final class ReviseImpl implements Revisable{

    public ReviseImpl(){}

    @Override
    public void revise(){
        Revisable.RevisableHelper.revise(this);
    }
}
