/*
 * An interface with a single revise hook. Its nested helper's static revise has an empty body.
 */
package app.response;

public interface Revisable {

    void revise();

    final class RevisableHelper {

        public static void revise(Revisable revisable){

        }
    }
}
