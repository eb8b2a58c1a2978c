package com.cydara.entity;

/**
 * The camera-cloud answer to a login through another platform's account.
 */
public class ThirdPartyLoginResult extends HttpResult {
}
