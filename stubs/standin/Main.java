// Stand-in server for the app's backend, for tests and local runs: starts the stand-in server for
// a person's run on the port given as the first argument (default 8099, 0 = any free port), prints
// its URL and serves until the process is stopped.
package standin;

import java.util.concurrent.CountDownLatch;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StandInServer server = new StandInServer().start(port);
        server.area(LoginArea.class).smsOutbox = (phone, code) -> System.out.println("SMS to " + phone + ": " + code);
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }, "standin-stop"));
        System.out.println("stand-in server at " + server.url() + " (-Dsomo.server=" + server.url() + ")");
        stopped.await();
    }
}
