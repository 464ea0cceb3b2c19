/* Part of the school web service stand-in: the endpoints of the Video area. */
package com.selretro.stub;

class VideoEndpoints {

    static void register(SchoolServer server) {
    }
}
