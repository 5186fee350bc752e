// Replacement for the exksoap2 runtime, which no registry serves: the WS-* settings of a call; the
// app's calls use none, so it holds nothing.
package com.easywsdl.exksoap2.ws_specifications.profile;

public class WS_Profile {
}
