/*
 * Declares an empty public class that has no fields or methods.
 */
package com.dralevik.network.udpserver;

public class UdpServer {
}
