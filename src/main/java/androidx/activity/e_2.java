package androidx.activity;

// Runs one of several actions on the target, chosen by the type in field a.
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;

    public e_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.a;
        Object target = this.b;
        // Any type other than 0 or 1 goes to FullyDrawnReporter, so the target must then be a
        // FullyDrawnReporter or the cast throws.
        switch (type) {
            case 0:
                ComponentActivity.ReportFullyDrawnExecutorApi16Impl.a((ComponentActivity.ReportFullyDrawnExecutorApi16Impl) target);
                return;
            case 1:
                ((ComponentActivity) target).invalidateMenu();
                return;
            default:
                FullyDrawnReporter.a((FullyDrawnReporter) target);
                return;
        }
    }
}
