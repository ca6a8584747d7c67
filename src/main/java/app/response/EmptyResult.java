/*
 * An ApiResponse subclass that adds no fields, so it carries only the inherited error message.
 */
package app.response;

public final class EmptyResult extends ApiResponse{

    public EmptyResult(){
    }

}
