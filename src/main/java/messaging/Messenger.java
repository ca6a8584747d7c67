/*
 * Declares sending an object with a property string and fetching an object.
 */
package messaging;

public interface Messenger {

    void send(Object msg, String property);

    Object fetch();
}
