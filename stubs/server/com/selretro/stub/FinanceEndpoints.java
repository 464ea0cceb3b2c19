/* Part of the school web service stand-in: the endpoints of the Finance area. */
package com.selretro.stub;

class FinanceEndpoints {

    static void register(SchoolServer server) {
    }
}
