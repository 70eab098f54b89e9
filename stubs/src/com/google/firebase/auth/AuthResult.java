/* Stand-in for a Firebase sign-in result (a sign-in service, not rebuilt here). */
package com.google.firebase.auth;

public class AuthResult {
}
