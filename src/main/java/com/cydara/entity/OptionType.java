/*
 * Three kinds of operation, Add, Drop and Update, declared in that order.
 */
package com.cydara.entity;

/**
 * 操作类型
 *
 */
public enum OptionType {
    Add,
    Drop,
    Update
}
