/*
 * Declares an empty public class that has no fields or methods.
 */
package com.dralevik.network.tcpserver;

public class TcpServer {
}
