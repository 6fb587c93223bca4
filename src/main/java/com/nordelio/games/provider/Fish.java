/*
 * Declares the names that a content provider and its callers share for fish records: the
 * authority, the collection URI built from it, the cursor MIME types, the column names, and a
 * default ordering that sorts descending on the created column.
 */
package com.nordelio.games.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class Fish {
    public static final String AUTHORITY = "com.nordelio.provider.Mammon";
    public static final class Fishes implements BaseColumns {
        /**
         * Built by concatenating AUTHORITY into the string, so changing the authority also changes
         * this URI.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/fishes");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.nordelio.fish";
        public static final String CONTENT_ITME_TYPE = "vnd.android.cursor.item/vnd.nordelio.fish";
        public static final String DEFAULT_SORT_ORDER = "created DESC";
        public static final String TYPE = "type";
        public static final String COUNT = "count";
        public static final String CREATEDDATE = "created";
    }
}
