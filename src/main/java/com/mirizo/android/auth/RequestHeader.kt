package com.mirizo.android.auth

/**
 * How the client secret reaches a token endpoint: in the POST body or as an HTTP Basic header.
 */
enum class RequestHeader {
    CLIENT_SECRET_POST,
    CLIENT_SECRET_BASIC
}
