/*
 * Holds the app's custom permission name strings as constants, grouped in a nested permission
 * class the way Android manifest permission constants are.
 */
package com.mitevex.train.hnzj;

public final class Manifest {

    /**
     * Each name is prefixed with the application package, which makes every permission specific to
     * this app.
     */
    public static final class permission {
        public static final String PUSH_PROVIDER = "com.mitevex.train.hnzj.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.mitevex.train.hnzj.permission.PUSH_WRITE_PROVIDER";
        public static final String MESSAGE = "com.mitevex.train.hnzj.push.permission.MESSAGE";
        public static final String PROCESS_PUSH_MSG = "com.mitevex.train.hnzj.permission.PROCESS_PUSH_MSG";
        public static final String C2D_MESSAGE = "com.mitevex.train.hnzj.permission.C2D_MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.mitevex.train.hnzj.permission.MIPUSH_RECEIVE";
    }
}
