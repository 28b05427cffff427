// Stand-in for the 360 Torch ad SDK: an ad space named by its key.
package com.ak.torch.shell;

public class TorchAdSpace {
    final String _adSpaceKey;

    public TorchAdSpace(String adSpaceKey) {
        _adSpaceKey = adSpaceKey;
    }
}
