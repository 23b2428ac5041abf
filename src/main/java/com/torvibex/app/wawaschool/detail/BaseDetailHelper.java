package com.torvibex.app.wawaschool.detail;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a detail screen shows: the item (DetailParams) as the arguments of the server's detail
 * page.
 */
public class BaseDetailHelper {

    /** An item by its id, in a school. */
    public static class DetailParams implements Serializable {
        public String mId;
        public String mSchoolId;

        Map<String, String> toArgs() {
            Map<String, String> args = new LinkedHashMap<String, String>();
            args.put("Id", mId);
            args.put("SchoolId", mSchoolId);
            return args;
        }
    }
}
