(function () {
    var selectors = ['header', '.header', 'nav', '.nav-bar', '.download-bar', '.popup'];
    for (var i = 0; i < selectors.length; i++) {
        var nodes = document.querySelectorAll(selectors[i]);
        for (var j = 0; j < nodes.length; j++) {
            nodes[j].style.display = 'none';
        }
    }
})();
