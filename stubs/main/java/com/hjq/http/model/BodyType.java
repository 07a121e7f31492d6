// Stand-in for the EasyHttp library (com.hjq.http), rebuilt on OkHttp: how parameters are sent.
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
