/*
 * Stand-in for the tutorial server's data model class com.almanac.model.Comments (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comments implements Serializable {

    private List<String> comments = new ArrayList<>();
    private int numOfComments;
    private List<Integer> rate = new ArrayList<>();

    public List<String> getComments() {
        return comments;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }

    public int getNumOfComments() {
        return numOfComments;
    }

    public void setNumOfComments(int numOfComments) {
        this.numOfComments = numOfComments;
    }

    public List<Integer> getRate() {
        return rate;
    }

    public void setRate(List<Integer> rate) {
        this.rate = rate;
    }
}
