/*
 * Runs RxJava Single requests without the caller keeping a handle. io moves both subscription and
 * result delivery onto the io scheduler, and subscribe holds each Disposable in a shared
 * synchronized set until the request ends.
 */
package com.fenrizo.ads.gromore.internal.network;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fire-and-forget 订阅工具。
 * 统一处理线程切换和订阅生命周期。
 */
public final class RxFireAndForget {

    /**
     * 保存所有在途请求的订阅句柄。
     */
    private static final Set<Disposable> IN_FLIGHT = Collections.synchronizedSet(new HashSet<>());

    private RxFireAndForget() {
    }

    /**
     * 为 Single 统一套用 io 线程。
     */
    public static <T> Single<T> io(Single<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * 订阅请求，并在完成后自动释放订阅句柄。
     */
    public static <T> void subscribe(
            Single<T> request,
            Consumer<? super T> onSuccess,
            Consumer<? super Throwable> onError
    ) {
        // The Disposable exists only after subscribe returns, so the doFinally callback reads it
        // through this holder.
        AtomicReference<Disposable> holder = new AtomicReference<>();
        Disposable disposable = request.doFinally(() -> {
                    Disposable current = holder.get();
                    if (current != null) {
                        IN_FLIGHT.remove(current);
                    }
                })
                .subscribe(onSuccess, onError);
        holder.set(disposable);
        IN_FLIGHT.add(disposable);
        // If the Single ended synchronously, doFinally ran while the holder was still empty and
        // removed nothing, so the entry just added is dropped here.
        if (disposable.isDisposed()) {
            IN_FLIGHT.remove(disposable);
        }
    }
}
