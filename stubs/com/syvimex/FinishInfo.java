// Stand-in for the sandbox layer's FinishInfo: the event that closes the screens shown before an app starts in the sandbox.
package com.syvimex;

public class FinishInfo {
}
