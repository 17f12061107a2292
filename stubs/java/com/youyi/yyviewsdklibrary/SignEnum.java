/*
 * Stand-in for the maker's view SDK: the names of the signing certificates that
 * YYSDK.isRightSign is asked about (that check always answers false here).
 */
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
