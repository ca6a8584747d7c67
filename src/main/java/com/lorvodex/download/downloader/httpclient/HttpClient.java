package com.lorvodex.download.downloader.httpclient;

import com.lorvodex.download.downloader.request.DownloadRequest;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Interface that represents HttpClient to be used to execute task on
 * that network.
 */
public interface HttpClient extends Cloneable {

  /**
   * Method to make a connection
   */
  void connect(DownloadRequest request) throws IOException;

  /**
   * Method to get the response code
   *
   * @return response code.
   */
  int getResponseCode() throws IOException;

  /**
   * Method to get the response message
   * @return response message.
   */
  String getResponseMessage() throws IOException;

  /**
   * Method to get the response Header.
   *
   * @param name the response header name.
   * @return response header.
   */
  String getResponseHeader(String name);

  /**
   * Method to get the content length.
   *
   * @return content length.
   */
  long getContentLength();

  /**
   * Method to get the stream.
   *
   * @return inputStream.
   */
  InputStream getInputStream() throws IOException;

  /**
   * Method to close the connection.
   */
  void close();

  /**
   * Method to clone the HttpClient.
   *
   * @return the clone of HttpClient
   */
  HttpClient clone();


  /**
   * Returns the wrapped OkHttpClient. ComponentHolder derives its timeout-level clients from it
   * with newBuilder(), so its other settings carry over and only the connect and read timeouts are
   * replaced.
   */
  OkHttpClient getOkHttpDelegate();

}
