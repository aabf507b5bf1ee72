/*
 * Stand-in for Tenor Android core's GifsResponse (com.tenor.android.core.response.impl), a library
 * no registry here serves. One page of GIFs from the replacement backend,
 * {"results":[{"id","title","url","preview","width","height"}],"next":"..."}; next is the cursor
 * for the following page ("" when the backend gives none).
 */
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Result;

import java.util.ArrayList;
import java.util.List;

public class GifsResponse {

    private List<Result> results;
    private String next;

    public List<Result> getResults() {
        return results != null ? results : new ArrayList<>();
    }

    public String getNext() {
        return next != null ? next : "";
    }
}
