package com.torvibex.app.wawaschool.detail;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The detail of a day review (comment).
 */
public class CommentDetailHelper extends BaseDetailHelper {

    /** A review by its id, with the class and the member it is about. */
    public static class CommentDetailParams extends DetailParams {
        public String mCommentId;
        public String mClassId;
        public String mMemberId;

        @Override
        Map<String, String> toArgs() {
            Map<String, String> args = new LinkedHashMap<String, String>();
            args.put("Id", mCommentId);
            args.put("ClassId", mClassId);
            args.put("MemberId", mMemberId);
            return args;
        }
    }
}
