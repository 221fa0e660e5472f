package com.prinofen.factorycast.comm;

/** One item in a list of outstanding transactions.
  *
  * Stores the original request, response[], and a counter
  * of responses still outstanding.
   */
class RefXact {
    UpdateRequest request;
    GetRefResponse[] response;
    int nActive;

    // linked list support
    RefXact next;


    RefXact(UpdateRequest r, GetRefResponse[] gr)
    {
        this.request = r;
        this.response = gr;
        this.nActive = gr.length;     // assume all waiting on response
    }
}
