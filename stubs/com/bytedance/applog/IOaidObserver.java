// Stand-in for the ByteDance AppLog SDK's IOaidObserver, which no registry serves.
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    /**
     * The fetched OAID; id is null when none could be had.
     */
    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
