/*
 * Collects disposables so one call can release them all, and disposes anything offered after that
 * call instead of keeping it. The volatile disposed flag is read once without the lock and then
 * again inside it. This lets callers skip locking once disposal has happened, while the locked
 * check catches a dispose that raced in between. After disposal the table is detached, so later
 * add and remove calls return false and later dispose calls return at once.
 */
package app.disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.h;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.disposable.internal.DisposableRegistry;
import app.push.ArrayUtils;

public final class CompositeDisposable implements Disposable, DisposableRegistry {
    public h<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    h<Disposable> local1 = this.disposables;
                    if (local1 == null) {
                        // The table is created lazily, on the first successful add.
                        local1 = new h<>();
                        this.disposables = local1;
                    }

                    local1.a(disposable);
                    return true;
                }
            }
        }

        // Reached only when already disposed: the incoming disposable is released at once and
        // false is returned, so nothing added late stays live.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // A null argument fails even after disposal, because this check runs before the flag test.
        Objects.requireNonNull(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            h<Disposable> set = this.disposables;
            if (set != null) {
                // Linear probing over the open-addressing table.
                Object[] keys = set.d;
                int mask = set.a;
                // The hash is scrambled by a multiply, and its high 16 bits are folded into the
                // low bits before masking to a start slot.
                int hash = disposable.hashCode() * -1640531527;
                int pos = (hash ^ hash >>> 16) & mask;
                Object current = keys[pos];
                if (current != null) {
                    while (!current.equals(disposable)) {
                        // Probing moves one slot at a time and wraps through the mask: with mask
                        // 7, slot 7 moves to 8 & 7 = 0. Reaching a null slot ends the search with
                        // false.
                        pos = pos + 1 & mask;
                        current = keys[pos];
                        if (current == null) {
                            return false;
                        }
                    }
                    set.b(pos, mask, keys);
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (this.remove(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }

        h<Disposable> set;
        List<Throwable> errors;
        synchronized (this) {
            if (this.disposed) {
                return;
            }

            // The flag is set and the table detached under the lock, but entries are disposed
            // outside it, so a slow dispose does not block concurrent add or remove callers.
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }

        if (set == null) {
            return;
        } else {
            errors = null;

            // Null slots fail the instanceof test and are skipped.
            for (Object obj : set.d) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Throwable e) {
                        // Each failure goes to ArrayUtils.throwIfFatal first. Any failure that
                        // returns from it is collected, so the loop still reaches the remaining
                        // entries.
                        ArrayUtils.throwIfFatal(e);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }

                        errors.add(e);
                    }
                }
            }

            // Failures surface only after every entry has been tried. A single failure is thrown
            // through the exception helper, and two or more are wrapped together in a
            // CompositeException.
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.d(errors.get(0));
                } else {
                    throw new CompositeException(errors);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
