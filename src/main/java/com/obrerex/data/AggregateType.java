package com.obrerex.data;

/**
 * How the values of an AggregateDataField are aggregated.
 */
public enum AggregateType {
    Count
}
