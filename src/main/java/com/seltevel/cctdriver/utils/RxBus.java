/*
 * Process-wide event bus. Each register call adds a new serialized PublishSubject under its tag,
 * and post pushes the content to every subject of that tag in list order. Subscribers therefore
 * see only what is posted after they register.
 */
package com.seltevel.cctdriver.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 事件总线：每个 tag 一组 Subject，post 发给该 tag 下所有注册者
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return instance;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // toSerialized lets post be called from several threads without breaking the subject's
        // order of calls.
        Subject<T, T> subject = PublishSubject.<T>create().toSerialized();
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removal is by equals, so pass the exact Observable that register returned. The tag's
            // list stays in the map even when it becomes empty.
            list.remove(observable);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
