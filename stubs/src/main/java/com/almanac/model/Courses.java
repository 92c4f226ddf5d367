/*
 * Stand-in for the tutorial server's data model class com.almanac.model.Courses (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Courses implements Serializable {

    private int numOfResults;
    private List<Course> list = new ArrayList<>();

    public int getNumOfResults() {
        return numOfResults;
    }

    public void setNumOfResults(int numOfResults) {
        this.numOfResults = numOfResults;
    }

    public List<Course> getList() {
        return list;
    }

    public void setList(List<Course> list) {
        this.list = list;
    }
}
