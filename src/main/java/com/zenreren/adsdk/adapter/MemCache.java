/*
 * Holds one static, shared, mutable list of m0 objects kept in memory for the whole process.
 */
package com.zenreren.adsdk.adapter;

import c.k.a.a.m0;

import java.util.ArrayList;
import java.util.List;

public class MemCache {

  public static List<m0> cacheCpuList = new ArrayList<>();
}
