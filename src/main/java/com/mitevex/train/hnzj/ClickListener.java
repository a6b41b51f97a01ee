/*
 * Callback contract that reports a click by its integer position.
 */
package com.mitevex.train.hnzj;

public interface ClickListener {
  void onClick(int position);
}
